/*
 * Root XML element handler of the variants list: it takes no attributes and keeps each variant
 * child in the order the parser adds them.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root variants element; collects variant children in file order.
 */
public class VariantLoaderElementVariants extends ElementAdapter {
	public ArrayList<VariantLoaderElementVariant> variants;
	
	public VariantLoaderElementVariants(String elemName) {
		super(elemName);
		variants = new ArrayList<VariantLoaderElementVariant>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Children of any other type are dropped silently rather than rejected, so unknown
		// elements inside the root do not stop loading.
		if(child instanceof VariantLoaderElementVariant) {
			variants.add((VariantLoaderElementVariant)child);
		}
	}
}
