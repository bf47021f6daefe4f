/*
 * Holds one mutable list entry (image id, optional name, zamoc_id) with data-class value equality
 * and copy.
 */
package com.evvano.models

data class ListItem(
    var image_id: Int,
    var name: String? = null,
    var zamoc_id: Int
)
