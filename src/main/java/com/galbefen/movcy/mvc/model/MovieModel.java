package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Data bean MovieModel, read by its callers. */
public class MovieModel implements Serializable {
}
