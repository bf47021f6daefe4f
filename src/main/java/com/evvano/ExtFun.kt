package com.evvano

/**
 * Has no members. The helpers live at file level in ExtFunKt.
 */
class ExtFun {
}
