package com.galbefen.movcy.mvc.model;

import java.io.Serializable;

/** Common serializable base of the mvc.model beans (ViewTypeBean, PlaylistItem, ResponseBean...). */
public class BaseBean implements Serializable {
}
