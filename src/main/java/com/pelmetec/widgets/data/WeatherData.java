/*
 * Plain mutable holder for one reading; city, condition and both temperatures have setters, while
 * weatherKey and iconUrl can only be read. Celsius and Fahrenheit are stored separately, not
 * converted from each other, and both start at 0 on a new object, not at the no-reading marker.
 */
package com.pelmetec.widgets.data;

/**
 * Current weather for one city. Float.MIN_VALUE in a temperature means no reading.
 */
public class WeatherData {
    public String city;
    public float celsius;
    public float fahrenheit;
    public String condition;
    public String weatherKey;
    public String iconUrl;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public float getCelsius() {
        return celsius;
    }

    public void setCelsius(float celsius) {
        this.celsius = celsius;
    }

    public float getFahrenheit() {
        return fahrenheit;
    }

    public void setFahrenheit(float fahrenheit) {
        this.fahrenheit = fahrenheit;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getWeatherKey() {
        return weatherKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
