/*
 * Checks and stores a product license made of an email and a key. The key is the product id
 * followed by the first six hex digits of an MD5 hash over the normalized email plus the product
 * salt. generateKey builds the key, validKey compares against it, and register records the outcome
 * as the shared registered state. load passes an email and key read from a file to register, and
 * save writes them back only after a successful registration.
 */
package com.galverio.registration;

import com.galverio.engine.Dependency;
import com.galverio.engine.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration {
		
	private Product product;
	 
	private String pattern;	
	private Pattern regex;	
	private Pattern regexStandalone;
	private boolean registered;
		
	private String registeredEmail;
	private String registeredKey;
	
	private MessageDigest algorithm;
	
	/**
	 * Takes the product from Dependency, so one must be available before construction; the id is
	 * followed in the pattern by exactly six uppercase hex digits.
	 */
	public Registration() {
		product = Dependency.get(Product.class);
		pattern = "(" + product.getId() + "[A-F0-9]{6})";
		
		// Compile regular expression pattern
		regex = Pattern.compile(pattern);
		
		// Pattern to get code has ^ and $ around it
		regexStandalone = Pattern.compile("^" +pattern + "$");		
	}
	
	/**
	 * Expects the email on the first line and the key on the second; a file with fewer lines
	 * yields nulls that validKey rejects. An unreadable file returns false and leaves the current
	 * registration unchanged.
	 */
	public boolean load(String filename) {		
		try {
			BufferedReader input = new BufferedReader(new FileReader(filename));
			String email = input.readLine();
			String key = input.readLine();
			input.close();
			return register(email, key);
		}catch (IOException e) {
			Log.debug("Could not load registration info - " + e.getMessage());
			return false;
		}
	}
	
	public boolean save(String filename) {
		if (!registered) {
			return false;
		}
		
		try {
			PrintWriter output = new PrintWriter(new FileWriter(filename));
			output.println(registeredEmail);
			output.println(registeredKey);
			output.close();
			return true;
		} catch (IOException e) {
			Log.debug("Error saving registration info", e);
			return false;
		}
	}
	
	/**
	 * Generates md5 string with hex-values
	 * @param md5source message to be hashed
	 * @return return md5 string
	 * @throws NoSuchAlgorithmException may happen
	 */
	public String getHexStringMd5(String md5source) throws NoSuchAlgorithmException {
		// The digest is created on first use and then reused, so reset clears any leftover state;
		// the 16 digest bytes become 32 hex characters.
		if (algorithm == null)
			algorithm = MessageDigest.getInstance("MD5");
		algorithm.reset();
		algorithm.update(md5source.getBytes());
		byte messageDigest[] = algorithm.digest();      

		StringBuilder hexString = new StringBuilder();
		for (int i=0;i<messageDigest.length;i++) {
			hexString.append(String.format("%02X", 0xFF & messageDigest[i]));
		}
		return hexString.toString().toUpperCase();
	}
	
	/**
	 * Returns the first key-shaped substring found anywhere in the text, or null if there is none.
	 */
	public String findKey(String text) {
		Matcher matcher = regex.matcher(text);
	
		if (matcher.find()) {
			return matcher.group(1);
		}
		
		return null;
	}
	
	
	/**
	 * Returns whether keyformat looks valid
	 * 
	 * @param input text to check
	 * @return whether the whole input matches the key format
	 */
	public boolean validKeyFormat(String input)
	{
		if (input == null) {
			return false;
		}
	
		Matcher matcherCode = regexStandalone.matcher(input);		
		return matcherCode.find();
	}
	
	public boolean validKey(String email, String key, String id, String salt) {
		// check for null or empty values:
		if (email==null || email.length()==0 || key==null || key.length()==0) return false;
		
		String validKey = generateKey(email, id, salt);
		// Surrounding spaces and lowercase letters in the entered key are tolerated; a null
		// generated key, caused by a missing MD5 algorithm, always fails.
		if (validKey != null && key.trim().toUpperCase().equals(validKey)) {
			return true;
		}

		return false;
	}

	public String generateKey(String email, String id, String salt) {
		try {
			// normalize input
			String md5source = email.trim().toLowerCase() + salt;
			// md5 it
			String md5 = getHexStringMd5(md5source);
			// (id + 6 hex chars) format it 
			String validKey = id + md5.subSequence(0, 6);
			
			return validKey;			
			
		} catch (NoSuchAlgorithmException nsae) {
			return null;
		}
		
	}

	public String email() {
		return registeredEmail;
	}
	
	public String key() {
		return registeredKey;
	}

	/**
	 * A failed check also clears any earlier successful registration; the key is stored as given,
	 * without trimming.
	 */
	public boolean register(String email, String key) {
		if (validKey(email, key, product.getId(), product.getRegistrationSalt())) {
			registered = true;
			registeredEmail = email;
			registeredKey = key;
		} else {
			registered = false;
			registeredEmail = null;
			registeredKey = null;

		}
		return registered;
	}
	
	public boolean registered() {
		return registered;
	}
}
