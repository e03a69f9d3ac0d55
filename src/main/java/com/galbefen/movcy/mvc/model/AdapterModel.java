package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean AdapterModel, read by its callers. */
public class AdapterModel implements Serializable {
}
