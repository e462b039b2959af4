/*
 * Stores java.util.Date fields as a Long of epoch milliseconds taken from getTime, and rebuilds
 * the Date from that number when loading.
 */
package com.minetra.dailypunch.db.converter;

import java.util.Date;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DBConverter {

    public static class DATE implements PropertyConverter<Date, Long> {
        @Override
        public Date convertToEntityProperty(Long databaseValue) {
            return new Date(databaseValue);
        }
        @Override
        public Long convertToDatabaseValue(Date entityProperty) {
            return entityProperty.getTime();
        }
    }

}
