package com.youtube.youtube.entity;

/** Data-centre record passed to the backend report; callers only pass it through. */
public class DataCenterEntity {
}
