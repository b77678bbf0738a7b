/*
 * Lazily created singleton. On the first getInstance it parses res/editor/variants.xml with the
 * XMLtp parser and keeps each variant in a map keyed by its name, which getVariant reads. On a
 * read or parse error, or a failure to set up the parser, the error is logged and the map stays
 * empty, so getVariant then returns null for every name.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Class used to load variants.
 * 
 */
public class VariantLoader {
	
	private static VariantLoader instance = null;
	private HashMap<String, Variant> variants = new HashMap<String, Variant>();
	
	private VariantLoader() {
		// place the initialization code here so it is called only when an instance of this class is retrieved
		loadVariants();
	}
	
	/**
	 * Retrieve an instance of this class (a singleton).
	 */
	public static VariantLoader getInstance() {
		// The file is read only once, on the first call; later calls reuse the same map, even if
		// loading failed.
		if(instance == null) {
			instance = new VariantLoader();
		}
		return instance;
	}
	
	public Variant getVariant(String name) {
		return variants.get(name);
	}

	/**
	 * Initializes all variants.
	 */
	private boolean loadVariants() {
		String filename = "res/editor/variants.xml";
		try {
			XMLtp_2 parser = new XMLtp_2();

			// Tag names are mapped to element classes before processing, so the root comes back as
			// VariantLoaderElementVariants and each child as VariantLoaderElementVariant.
			parser.addElement("variants", VariantLoaderElementVariants.class);
			parser.addElement("variant", VariantLoaderElementVariant.class);
			
			Element root;
			try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
				root = parser.process(reader);
			}

			assert(root instanceof VariantLoaderElementVariants);
			VariantLoaderElementVariants variantsElement = (VariantLoaderElementVariants)root;

			for(VariantLoaderElementVariant variantElement : variantsElement.variants) {
				// A later variant with the same name replaces an earlier one.
				variants.put(variantElement.variant.name, variantElement.variant);
			}
		}
		catch (IOException e) {
			Log.error("Cannot load variants from " + filename);
			return false;
		} catch (XMLException e) {
			Log.error("Cannot parse variant definition in " + filename, e);
			return false;
		} catch (IllegalArgumentException e) {
			Log.error("Error initializing variant definition parser.", e);
			return false;
		}
		return true;
	}

}
