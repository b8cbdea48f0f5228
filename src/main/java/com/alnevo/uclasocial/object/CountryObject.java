/*
 * Pairs a country name with its code. Both are mutable strings that start null.
 */
package com.alnevo.uclasocial.object;

public class CountryObject {
	String countryName;
	String countryCode;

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
