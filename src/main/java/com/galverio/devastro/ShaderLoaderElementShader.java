package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Shader element: the shader name and the name of its texture file, which ShaderLoader loads on
 * first request ("false" for none).
 */
public class ShaderLoaderElementShader extends ElementAdapter {
	public Shader shader;
	public String textureName;
	
	public ShaderLoaderElementShader(String elemName) {
		super(elemName);
		shader = new Shader();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		if(attrib.equals("name")) {
			shader.name = value;
		} else if(attrib.equals("texture")) {
			// Only the name is stored; the file is loaded later, so a missing texture is not found
			// while parsing.
			textureName = value;
		} else {
			throw new IllegalAttrib(attrib, value);
		}
	}
}
