package com.galbefen.movcy.data.bean;

/** Kind of home module whose play list is opened; HomePresenter passes it on by ordinal. */
public enum ModuleType {
}
