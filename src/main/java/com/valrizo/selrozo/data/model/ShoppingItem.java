package com.valrizo.selrozo.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the user's local shopping list (Room table `shoppingItem`). The columns and their
 * order must match AppDatabase_Impl: `key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
 * `isCompleted` INTEGER NOT NULL, `name` TEXT. A key of 0 means "not stored yet" (the insert
 * binds it as NULL so SQLite assigns one); a null name marks the empty input row.
 */
@Entity(tableName = "shoppingItem")
public class ShoppingItem {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "key")
    public long key;

    @ColumnInfo(name = "isCompleted")
    public boolean isCompleted;

    @ColumnInfo(name = "name")
    public String name;

    public ShoppingItem() {
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        this.isCompleted = completed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
