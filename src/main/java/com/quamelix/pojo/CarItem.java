package com.quamelix.pojo;

/**
 * Only declared as an unused field type in HomeFragment.
 */
public class CarItem {
}
