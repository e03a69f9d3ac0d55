package com.galbefen.movcy.data.bean;

import java.io.Serializable;

/** Data bean ModuleType, read by HomePresenter. */
public class ModuleType implements Serializable {
}
