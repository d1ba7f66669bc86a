/*
 * Converts a map of string keys to integer counts to and from one JSON text column for greenDAO.
 * Gson reads and writes it with a fixed generic type, so the map comes back as a LinkedHashMap
 * with Integer values; null maps to null in both directions.
 */
package com.library.musicplay.greendao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * Stores MusicEntity.daysPlayCount (keys "year_dayOfYear", values play counts) as a JSON object
 * in the DAYS_PLAY_COUNT text column, keeping the key order.
 */
public class MusicPlayConverter implements PropertyConverter<LinkedHashMap<String, Integer>, String> {

    /**
     * The anonymous TypeToken subclass keeps the full generic type at run time; without it Gson
     * would read the object into its own default map with Double values.
     */
    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, Integer>>() {
    }.getType();

    private final Gson gson = new Gson();

    @Override
    public LinkedHashMap<String, Integer> convertToEntityProperty(String databaseValue) {
        // A null column stays null rather than becoming an empty map, so "no counts stored"
        // survives a round trip.
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, MAP_TYPE);
    }

    @Override
    public String convertToDatabaseValue(LinkedHashMap<String, Integer> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty, MAP_TYPE);
    }
}
