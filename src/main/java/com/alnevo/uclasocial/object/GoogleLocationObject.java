/*
 * Shaped like the Google Geocoding API JSON reply: a status string and results. Each result holds
 * address components with long and short names and type tags. Snake_case field names match those
 * keys without SerializedName.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class GoogleLocationObject {
	ArrayList<Result> results;
	String status;

	public ArrayList<Result> getResults() {
		return results;
	}
	public String getStatus() {
		return status;
	}

	public static class Result {
		ArrayList<AddressComponent> address_components;
		String[] types;

		public ArrayList<AddressComponent> getAddress_components() {
			return address_components;
		}
		public String[] getTypes() {
			return types;
		}
	}

	public static class AddressComponent {
		String long_name;
		String short_name;
		String[] types;

		public String getLong_name() {
			return long_name;
		}
		public String getShort_name() {
			return short_name;
		}
		public String[] getTypes() {
			return types;
		}
	}
}
