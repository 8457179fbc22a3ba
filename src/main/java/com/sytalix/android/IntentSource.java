package com.sytalix.android;

/**
 * Where the Intent that started this Activity came from.
 */
public enum IntentSource {
  /**
   * Values record where the starting Intent came from; NONE means a normal launch.
   */
  NATIVE_APP_INTENT,    // From a native client integrated with Barcode Scanner SDK.
  PRODUCT_SEARCH_LINK,  // From a product search link.
  ZXING_LINK,           // From a ZXing link.
  NONE,                 // Normal launch.
}
