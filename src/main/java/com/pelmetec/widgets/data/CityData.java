/*
 * Mutable city record used for weather lookups and time zones. The no-argument constructor fills
 * in a complete default city, so a fresh instance has no null fields. equals and hashCode cover
 * all five fields with null-tolerant comparison, so two records match only when name, region,
 * country, time zone and weather key all agree.
 */
package com.pelmetec.widgets.data;

import java.util.Objects;

public class CityData {
    public String name;
    public String region;
    public String country;
    public String timeZoneId;
    public String weatherKey;

    public CityData() {
        name = "London";
        region = "City of London";
        country = "United Kingdom";
        timeZoneId = "Europe/London";
        weatherKey = "london-gb";
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getWeatherKey() {
        return weatherKey;
    }

    /**
     * The only setter; the other fields are public and have none.
     */
    public void setWeatherKey(String weatherKey) {
        this.weatherKey = weatherKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CityData)) return false;
        CityData other = (CityData) o;
        return Objects.equals(name, other.name) && Objects.equals(region, other.region)
                && Objects.equals(country, other.country) && Objects.equals(timeZoneId, other.timeZoneId)
                && Objects.equals(weatherKey, other.weatherKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, region, country, timeZoneId, weatherKey);
    }
}
