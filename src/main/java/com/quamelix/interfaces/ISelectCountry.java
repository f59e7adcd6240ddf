package com.quamelix.interfaces;

/**
 * Callback reporting the chosen country by its dialling code, for example "+1".
 */
public interface ISelectCountry {
    void selectCountry(String countryCode);
}
