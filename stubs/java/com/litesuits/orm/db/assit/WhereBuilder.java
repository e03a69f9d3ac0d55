package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LiteOrm's WhereBuilder: a WHERE clause with "?" holders and its arguments, for one
 * table class. Clauses are joined as written; the connector of the first one is dropped.
 */
public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this(tableClass);
        append(null, where, whereArgs);
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        return append(null, where, whereArgs);
    }

    public WhereBuilder and() {
        if (where != null) {
            where += " AND ";
        }
        return this;
    }

    public WhereBuilder equals(String column, Object value) {
        return append(null, column + "=?", value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        return append(" AND ", column + "=?", value);
    }

    public WhereBuilder in(String column, Object... values) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return append(null, sb.append(')').toString(), values);
    }

    private WhereBuilder append(String connect, String clause, Object... values) {
        where = where == null ? clause : where + (connect == null ? "" : connect) + clause;
        if (values != null) {
            for (Object v : values) {
                args.add(v);
            }
        }
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /**
     * Returns the bare clause, or null when nothing was added, whereas LiteOrm puts " WHERE " in
     * front and returns an empty string when there is no clause.
     */
    public String createWhereString() {
        return where;
    }

    public String[] transToStringArray() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }
}
