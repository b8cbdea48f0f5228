/*
 * Flat holder for a place's city, state, country name and country code. All are mutable strings
 * that start null, and the class does no parsing of its own.
 */
package com.alnevo.uclasocial.object;

public class LocationInfoGoogleAPIModel {
	String city;
	String state;
	String countryName;
	String countryCode;

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
