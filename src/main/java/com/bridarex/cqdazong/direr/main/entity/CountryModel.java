/*
 * Declares an empty model class that holds no data and has no behavior.
 */
package com.bridarex.cqdazong.direr.main.entity;

public class CountryModel {
}
