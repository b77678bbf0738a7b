/*
 * Root shader list that takes no attributes; addChild appends ShaderLoaderElementShader children
 * to shaders in the order received.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

import java.util.ArrayList;

/**
 * Root shaderlist element; collects shader children in file order.
 */
public class ShaderLoaderElementShaderList extends ElementAdapter {
	public ArrayList<ShaderLoaderElementShader> shaders;
	
	public ShaderLoaderElementShaderList(String elemName) {
		super(elemName);
		shaders = new ArrayList<ShaderLoaderElementShader>();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// Every attribute is rejected with IllegalAttrib.
		throw new IllegalAttrib(attrib, value);
	}
	
	@Override
	public void addChild(Element child) {
		// Other child types are ignored without error.
		if(child instanceof ShaderLoaderElementShader) {
			shaders.add((ShaderLoaderElementShader)child);
		}
	}
}
