package com.litesuits.orm.db.enums;

/**
 * Stand-in for LiteOrm's AssignType: how a primary key gets its value.
 */
public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
