package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ProbabilityResponse, read by its callers. */
public class ProbabilityResponse implements Serializable {
}
