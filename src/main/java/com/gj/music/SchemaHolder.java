package com.gj.music;

/** Utility class to manage {@link ListFieldSchema} instances. */
public abstract class SchemaHolder {

  public static ListFieldSchema getFullSchema() {
    return fullSchema;
  }

  public static ListFieldSchema getLiteSchema() {
    return liteSchema;
  }

  public static final ListFieldSchema fullSchema = loadFullSchema();
  public static final ListFieldSchema liteSchema = new ListFieldSchemaLite();

  // Loads the full schema by reflection; null when only the lite runtime is used or loading fails.
  public static ListFieldSchema loadFullSchema() {
    if (RuntimeFlags.assumeLiteRuntime){
      return null;
    }

    try {
      return (ListFieldSchema) Class.forName("androidx.datastore.preferences.protobuf.ListFieldSchemaFull")
          .getDeclaredConstructor()
          .newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
