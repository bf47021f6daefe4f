// Stand-in for the ads SDK (no registry here serves it).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
