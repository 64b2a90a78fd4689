// Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search; the served jar needs AMap's servers): the
// result of forward geocoding, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
