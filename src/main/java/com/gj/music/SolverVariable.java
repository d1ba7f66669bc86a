/*
 * Represents one variable of a LinearSystem and tracks the rows that reference it, packed in
 * rows[0..rowCount). Rows register through addRow, which ignores duplicates and doubles the array
 * when it is full, and they leave through removeRow, which shifts later entries down. setValue and
 * removeFromRows pass every registered row to that row's update method and then empty the list.
 * reset clears the variable's identity, value and row list so the object can be reused. Instances
 * are ordered by id.
 */
package com.gj.music;

import java.util.Arrays;
import java.util.HashSet;

public class SolverVariable implements Comparable {
  public static int uniqueIdCounter = 1;
  public int id = -1;
  public Type2 type;
  public String name;
  public int index = -1;
  public int usageCount = 0;
  public boolean valueSet = false;
  public float[] matrix = new float[9];
  public float[] tempMatrix = new float[9];
  public Row[] rows = new Row[16];
  public int rowCount = 0;
  public int mark = 0;
  public boolean dirty = false;
  public int lastIndex = -1;
  public float value;
  public float constant = 0f;

  public HashSet dependencies = null;

  /**
   * The prefix is ignored and name stays null, so toString shows the id.
   */
  public SolverVariable(Type2 type, String prefix) {
    this.type = type;
  }

  public static void incrementUniqueId() {
    uniqueIdCounter += 1;
  }

  public int compareTo(Object o) {
    return compareById((SolverVariable) o);
  }

  public int compareById(SolverVariable s) {
    // Negative when this id is smaller; for example, ids 3 and 5 give -2.
    return (id - s.id);
  }

  public final void removeRow(Row row) {
    for (int i = 0; i < rowCount; i++) {
      if (rows[i] == row) {
        for (; i < rowCount - 1; i++) rows[i] = rows[i + 1];
        rowCount--;
        return;
      }
    }
  }

  public final void removeFromRows(LinearSystem linearSystem, Row row) {
    // The bound is read once before any row is updated, and the list is cleared only afterward.
    int rowCount = this.rowCount;
    for (int i = 0; i < rowCount; i++) {
      rows[i].updateFromRow(linearSystem, row, false);
    }
    this.rowCount = 0;
  }

  public void setValue(LinearSystem linearSystem, float value) {
    this.value = value;
    valueSet = true;
    dirty = false;
    lastIndex = -1;
    constant = 0f;

    int rowCount = this.rowCount;
    // The index is reset before the rows are told the value is fixed.
    index = -1;
    for (int i = 0; i < rowCount; i++) {
      rows[i].updateFromVariable(linearSystem, this, false);
    }
    this.rowCount = 0;
  }

  public void reset() {
    name = null;
    type = Type2.UNKNOWN;
    usageCount = 0;
    id = -1;
    index = -1;
    value = 0f;
    valueSet = false;
    dirty = false;
    lastIndex = -1;
    constant = 0f;

    int rowCount = this.rowCount;
    // Nulls only the used slots, which releases the row references while keeping the array
    // capacity.
    for (int i = 0; i < rowCount; i++) {
      rows[i] = null;
    }
    this.rowCount = 0;
    mark = 0;
    inGoal = false;
    Arrays.fill(tempMatrix, 0f);
  }

  public void setType(Type2 type, String prefix) {
    this.type = type;
  }

  public final void addRow(Row row) {
    for (int i = 0; i < rowCount; i++) {
      if (rows[i] == row) {
        return;
      }
    }
    // With the initial 16 slots, the 17th distinct row grows the array to 32.
    if (rowCount >= rows.length) {
      rows = Arrays.copyOf(rows, rows.length * 2);
    }
    rows[rowCount] = row;
    rowCount += 1;
  }

  public String toString() {
    if (name != null) {
      return "" + name;
    }
    return "" + id;
  }

  public enum Type2 {
    UNRESTRICTED,
    CONSTANT,
    SLACK,
    ERROR,
    UNKNOWN
  }

  public boolean inGoal;
}
