package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * ShaderLoader is responsible for loading the shaders from definition files.
 * This is a singleton.
 */
public class ShaderLoader
{
	private static ShaderLoader instance = null;
	private HashMap<String, Shader> shaders = new HashMap<String, Shader>();
	/**
	 * Shaders whose texture has not been resolved yet, keyed by shader and mapped to the texture
	 * name from the definition file.
	 */
	private HashMap<Shader, String> pendingTextureLoads = new HashMap<Shader, String>();
	private int nextShaderId = 1;

	/**
	 * Only private constructor available for singleton pattern.
	 */
	private ShaderLoader()
	{
		// Definitions are loaded once, when the single instance is first created; a failed load
		// leaves the shader map empty.
		loadShaders("res/shaders/shaders.xml");
	}

	/**
	 * Get the single instance of the shader loader.
	 */
	public static ShaderLoader getInstance()
	{
		// Lazy creation with no synchronization, so the first call should come from one thread.
		if (instance == null)
		{
			instance = new ShaderLoader();
		}

		return instance;
	}

	/**
	 * Get a list of all shader names.
	 */
	public String[] getShaderNames()
	{
		// Names are sorted so callers get a stable alphabetical order regardless of hash order.
		ArrayList<String> names = new ArrayList<String>(shaders.keySet());
		Collections.sort(names);
		String[] nameArray = new String[names.size()];

		int index = 0;
		for (String name : names)
		{
			nameArray[index++] = name;
		}

		return nameArray;
	}

	/**
	 * Get a shader by name.
	 * This function returns a reference to the loaded shader and loads
	 * its texture on first request.
	 *
	 * @param name Name of the shader to look for.
	 *
	 * @return Reference to the shader if found, or null if not found.
	 */
	public Shader getShader(String name)
	{
	    if(shaders.containsKey(name))
	    {
	        Shader shader = shaders.get(name);

	        if (pendingTextureLoads.containsKey(shader))
	        {
	            String textureName = pendingTextureLoads.get(shader);

	            // The literal "false" as texture name means the shader has no texture.
	            if (textureName.equals("false"))
	            {
	                shader.texture = null;
	            }
	            else
	            {
	                shader.texture = TextureLoader.getInstance().getTexture(textureName);
	            }

	            // Removing the entry makes the texture lookup happen only on the first request for
	            // this shader.
	            pendingTextureLoads.remove(shader);
	        }

	        return shaders.get(name);
	    }
	    else
	    {
	        Log.error("Shader " + name + " not found.");
	        return null;
	    }
	}

	/**
	 * Load shader definitions from an XML file.
	 *
	 * @param filename Path to the definition file.
	 *
	 * @return true on success, or false on failure.
	 */
    private boolean loadShaders(String filename)
    {
        try
        {
            XMLtp_2 parser = new XMLtp_2();
            parser.addElement("shaderlist", ShaderLoaderElementShaderList.class);
            parser.addElement("shader",     ShaderLoaderElementShader.class);

			Element root;
			try (InputStreamReader reader = new InputStreamReader(Resources.open(filename)))
			{
				root = parser.process(reader);
			}

			// loop through all shader elements
			assert(root instanceof ShaderLoaderElementShaderList);
			// The root is assumed to be a shader list; any other root would throw a
			// ClassCastException here.
			ShaderLoaderElementShaderList shaderListElement = (ShaderLoaderElementShaderList)root;
			for (ShaderLoaderElementShader shaderElement : shaderListElement.shaders)
			{
			    // give each shader a unique ID number
			    shaderElement.shader.id = nextShaderId++;

			    // add the shader to the shaders HashMap
			    shaders.put(shaderElement.shader.name, shaderElement.shader);

			    // defer texture loading until the shader is first requested
			    shaderElement.textureName = shaderElement.textureName.replaceAll("\\@LANGUAGE\\@", "en");
                // A later shader with the same name replaces the earlier one in the name map, but
                // both keep a pending entry here.
                pendingTextureLoads.put(shaderElement.shader, shaderElement.textureName);
			}

            // Returns true only after every shader element has been registered.
            return true;
        }
        catch (IOException e)
        {
            Log.error("Cannot load shader from " + filename);
            return false;
        }
        catch (XMLException e)
        {
            Log.error("Cannot parse shader definition in " + filename, e);
            return false;
        }
        catch (IllegalArgumentException e)
        {
            Log.error("Error initializing shader definition parser.", e);
            return false;
        }
    }

}
