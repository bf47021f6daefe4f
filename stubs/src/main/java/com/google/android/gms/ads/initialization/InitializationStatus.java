// Stand-in for the ads SDK (no registry here serves it): the status handed to the init listener.
package com.google.android.gms.ads.initialization;

/**
 * A class with no adapter status map; the SDK's is an interface.
 */
public class InitializationStatus {
}
