/*
 * Collects countries while a SAX parser walks an XML document. Each element named country, matched
 * ignoring case, opens a new CountryObject filled from its phoneCode and name attributes. Its
 * closing tag appends that object to the list returned by getCountries.
 */
package com.alnevo.uclasocial.utils;

import com.alnevo.uclasocial.object.CountryObject;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CountrySaxParserHanlder extends DefaultHandler {

	/**
	 * Never cleared, so reusing one handler for a second parse appends to the countries already
	 * collected.
	 */
	ArrayList<CountryObject> listCountries = new ArrayList<>();
	CountryObject countryObject;
	Boolean currentElement = false;
	String currentValue = "";

	public ArrayList<CountryObject> getCountries() {
		return listCountries;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = "";
		if (qName.equalsIgnoreCase("country")) {
			countryObject = new CountryObject();
			// A missing phoneCode attribute gives null, which concatenation turns into "+null".
			countryObject.setCountryCode("+" + attributes.getValue("phoneCode"));
			countryObject.setCountryName(attributes.getValue("name"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (qName.equalsIgnoreCase("country")) listCountries.add(countryObject);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) {
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
