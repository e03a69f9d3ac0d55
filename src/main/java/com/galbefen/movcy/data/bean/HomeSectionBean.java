package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** A home section row of HomeMovieAdapter and HomeAdapter: the section data of HomeSectionData under the name they use. */
public class HomeSectionBean extends HomeSectionData implements Serializable {
}
