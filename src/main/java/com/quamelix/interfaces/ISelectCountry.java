package com.quamelix.interfaces;

/**
 * Callback reporting the chosen country by name as a plain String.
 */
public interface ISelectCountry {
    void selectCountry(String countryName);
}
