package com.google.android.gms.maps;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ambientEnabled = 0x7f040033;
    public static final int cameraBearing = 0x7f040091;
    public static final int cameraMaxZoomPreference = 0x7f040092;
    public static final int cameraMinZoomPreference = 0x7f040093;
    public static final int cameraTargetLat = 0x7f040094;
    public static final int cameraTargetLng = 0x7f040095;
    public static final int cameraTilt = 0x7f040096;
    public static final int cameraZoom = 0x7f040097;
    public static final int latLngBoundsNorthEastLatitude = 0x7f040210;
    public static final int latLngBoundsNorthEastLongitude = 0x7f040211;
    public static final int latLngBoundsSouthWestLatitude = 0x7f040212;
    public static final int latLngBoundsSouthWestLongitude = 0x7f040213;
    public static final int liteMode = 0x7f040273;
    public static final int mapType = 0x7f040276;
    public static final int uiCompass = 0x7f04041d;
    public static final int uiMapToolbar = 0x7f04041e;
    public static final int uiRotateGestures = 0x7f04041f;
    public static final int uiScrollGestures = 0x7f040420;
    public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f040421;
    public static final int uiTiltGestures = 0x7f040422;
    public static final int uiZoomControls = 0x7f040423;
    public static final int uiZoomGestures = 0x7f040424;
    public static final int useViewLifecycle = 0x7f04042a;
    public static final int zOrderOnTop = 0x7f04044b;

    private attr() {}
  }

  public static final class id {
    public static final int hybrid = 0x7f0a0183;
    public static final int none = 0x7f0a0250;
    public static final int normal = 0x7f0a0251;
    public static final int satellite = 0x7f0a02bd;
    public static final int terrain = 0x7f0a034c;

    private id() {}
  }

  public static final class styleable {
    public static final int[] MapAttrs = new int[] {
      0x7f040033, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f040094, 0x7f040095, 0x7f040096,
      0x7f040097, 0x7f040210, 0x7f040211, 0x7f040212, 0x7f040213, 0x7f040273, 0x7f040276,
      0x7f04041d, 0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423,
      0x7f040424, 0x7f04042a, 0x7f04044b
    };
    public static final int MapAttrs_ambientEnabled = 0;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraMaxZoomPreference = 2;
    public static final int MapAttrs_cameraMinZoomPreference = 3;
    public static final int MapAttrs_cameraTargetLat = 4;
    public static final int MapAttrs_cameraTargetLng = 5;
    public static final int MapAttrs_cameraTilt = 6;
    public static final int MapAttrs_cameraZoom = 7;
    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
    public static final int MapAttrs_liteMode = 12;
    public static final int MapAttrs_mapType = 13;
    public static final int MapAttrs_uiCompass = 14;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 16;
    public static final int MapAttrs_uiScrollGestures = 17;
    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
    public static final int MapAttrs_uiTiltGestures = 19;
    public static final int MapAttrs_uiZoomControls = 20;
    public static final int MapAttrs_uiZoomGestures = 21;
    public static final int MapAttrs_useViewLifecycle = 22;
    public static final int MapAttrs_zOrderOnTop = 23;

    private styleable() {}
  }
}
