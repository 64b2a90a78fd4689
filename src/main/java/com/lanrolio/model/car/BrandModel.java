package com.lanrolio.model.car;

/** A row of the brand pickers; the same data as model.BrandModel. */
public class BrandModel extends com.lanrolio.model.BrandModel {
}
