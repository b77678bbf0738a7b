/*
 * Batches sprite quads into one interleaved vertex array and draws them with OpenGL, keeping all
 * state in static fields. initialize() allocates the queue, the sort keys and the buffers;
 * setupOrthoView() then maps virtual coordinates onto the physical viewport and binds the array
 * pointers. Each frame, drawSprite() queues sprites and update() refreshes the fader color.
 * render() then sorts the queue, writes the visible quads and issues one draw call per run of
 * sprites that share a shader. Textures are tracked by GL handle in textureSources together with
 * their source images, so reload() can upload them again and the memory statistics can count them.
 */
package com.galverio.devastro;

import com.galverio.engine.Color;
import com.galverio.engine.Image;
import com.galverio.engine.Log;
import com.galverio.engine.MultiBuffer;
import com.galverio.engine.RadixSort;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.EXTCompiledVertexArray;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GLContext;

/**
 * Class: Renderer
 * Provides basic rendering functionality.
 */
public final class Renderer
{
  /**
   * Maximum amount of sprites in one scene.
   */
  private static int MAX_SPRITES = 3000;

  /**
   * Cumulative counters over all frames, reported by printStatistics; neither is reset in this
   * class.
   */
  private static int spritesSkipped;
  private static int spritesRendered;
  private static int physicalWidth;
  private static int physicalHeight;
  private static int virtualWidth;
  private static int virtualHeight;
  /**
   * Maps each live GL texture handle to the image it was uploaded from. createTexture adds
   * entries, destroyTexture removes them and reload walks them.
   */
  private static HashMap<Integer, Image> textureSources;
  static private Sprite[] spriteInstancesToDraw;

  /**
   * Number of sprites queued since the last render, and so also the next free slot in
   * spriteInstancesToDraw; render resets it to 0 at its end.
   */
  static private int numSpriteInstancesToDraw = 0;
  /**
   * Per-sprite sort keys, indexed like spriteInstancesToDraw and refilled on every
   * sortSpriteInstances call.
   */
  static private int[] sort_y, sort_layer, sort_style, sort_texture;
  static private RadixSort sort;

  // Statistics
  static private int maxSpritesInFrame;
  static private boolean maxSpritesLimitReached = false;
  static private int maxTextureSwaps = 0;
  /**
   * Bytes of RGBA image data for registered textures, width*height*4 each; a 256x256 image adds
   * 262144, shown as 256KB.
   */
  static private int textureMemoryUsed = 0;

  static private MultiBuffer buffer;
  static private FloatBuffer texCoordBuffer;
  static private IntBuffer textureHandleBuffer;
  static private ByteBuffer colorBuffer;
  static private ContextCapabilities capabilities;
  /**
   * Horizontal pixels left out of the viewport in widescreen mode; the viewport starts at
   * margin/2, so half lies on each side.
   */
  static private int margin;
  static private Color currentColor;
  static private ColorFader colorFader = new ColorFader();

  /**
   * Each vertex is 20 bytes: two position floats at byte 0, two texture floats at byte 8 and four
   * color bytes at byte 16. A quad is four vertices, 80 bytes.
   */
  private static final int VERTEX_SIZE = 20;
  private static final int TEXTURE_COORD_OFFSET = 8;
  private static final int COLOR_OFFSET = 16;
  private static final int SPRITE_SIZE = 4 * VERTEX_SIZE;
  private static String glVendor;
  private static String glRenderer;
  private static String glVersion;

  /**
   * Function: initialize( )
   * Prepares the renderer. Initializes internal data structures. You must call
   * setupOrthoView( ) once the physical screen size is known.
   */
  static public void initialize()
  {
    textureSources = new HashMap<Integer, Image>();
    spriteInstancesToDraw = new Sprite[MAX_SPRITES];
    sort_layer = new int[MAX_SPRITES];
    sort_texture = new int[MAX_SPRITES];
    sort_style = new int[MAX_SPRITES];
    sort_y = new int[MAX_SPRITES];
    sort = new RadixSort();
    sort.resetIndices();

    // Queried once here and checked by flushBuffer for the compiled-vertex-array extension, so
    // initialize must run with a current GL context.
    capabilities = GLContext.getCapabilities();

    buffer = new MultiBuffer(MAX_SPRITES * SPRITE_SIZE);

    // Texture coordinates and colors are taken from buffer.bytes at their per-vertex offsets, so
    // with the VERTEX_SIZE stride the three GL pointers read the same interleaved records.
    texCoordBuffer = Memory.chop(buffer.bytes, TEXTURE_COORD_OFFSET).asFloatBuffer();
    colorBuffer = Memory.chop(buffer.bytes, COLOR_OFFSET);

    // Scratch buffer holding one handle; createTexture reads the new handle from index 0 right
    // after glGenTextures fills it.
    textureHandleBuffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();

    retrieveAdapterInfo();
  }

  /**
   * Catches any Throwable so a failed query only logs; the strings then stay null and the getters
   * return null.
   */
  static private void retrieveAdapterInfo()
  {
    try
    {
      glVendor = GL11.glGetString(GL11.GL_VENDOR);
      glRenderer = GL11.glGetString(GL11.GL_RENDERER);
      glVersion = GL11.glGetString(GL11.GL_VERSION);
    }
    catch (Throwable e)
    {
      Log.error("Error retrieving GL vendor/renderer information.", e);
    }
  }

  static public ColorFader getColorFader()
  {
    return colorFader;
  }

  static public void printStatistics()
  {
    Log.debug("Used texture memory: " + (textureMemoryUsed / 1024) + "KB");
    Log.debug("Sprites rendered: " + spritesRendered);
    Log.debug("Sprites skipped:  " + spritesSkipped);
    Log.debug("Max sprites per frame:  " + maxSpritesInFrame);
    Log.debug("Max texture swaps per frame:  " + maxTextureSwaps);
  }

  static public String getAdapterVendor()
  {
    return glVendor;
  }

  static public String getAdapterRenderer()
  {
    return glRenderer;
  }

  static public String getAdapterVersion()
  {
    return glVersion;
  }

  static public void setVirtualSize(int w, int h)
  {
    virtualWidth = w;
    virtualHeight = h;
  }

  static public void setPhysicalSize(int w, int h)
  {
    physicalWidth = w;
    physicalHeight = h;
  }

  static public int width()
  {
    return virtualWidth;
  }

  static public int height()
  {
    return virtualHeight;
  }

  static public int physicalWidth()
  {
    // Width of the viewport actually drawn into, without the widescreen margin.
    return physicalWidth - margin;
  }

  static public int physicalHeight()
  {
    return physicalHeight;
  }

  static public int physicalMargin()
  {
    return margin;
  }

  static public void setupOrthoView(boolean widescreen)
  {
    if (widescreen)
    {
      // Example: physicalWidth 1800 gives 1800*4/9 = 800 and (1800-800)/3 = 333, so the viewport
      // starts at x 166 and is 1467 wide. Integer division truncates each step.
      margin = (physicalWidth - (physicalWidth * 4 / 9)) / 3;
    }
    else
    {
      margin = 0;
    }

    Log.debug("Screen size: " + physicalWidth + "x" + physicalHeight + ", virtual " + virtualWidth + "x" + virtualHeight + ", widescreen "
        + (widescreen ? "enabled" : "disabled") + ", margin " + margin / 2);

    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glLoadIdentity();

    // Bottom and top are swapped so that y 0 is the top edge and y grows downward, in virtual
    // units whatever the physical size.
    GL11.glOrtho(0.0, virtualWidth, virtualHeight, 0.0, -1.0, 1.0);

    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glLoadIdentity();
    GL11.glViewport(margin / 2, 0, physicalWidth - margin, physicalHeight);

    GL11.glDisable(GL11.GL_DEPTH_TEST);
    GL11.glDisable(GL11.GL_ALPHA_TEST);
    GL11.glShadeModel(GL11.GL_FLAT);
    GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
    GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
    GL11.glEnableClientState(GL11.GL_COLOR_ARRAY);

    // The pointers are bound once here with stride VERTEX_SIZE, and render later fills the same
    // buffers, so setupOrthoView must follow initialize.
    GL11.glVertexPointer(2, VERTEX_SIZE, buffer.floats);
    GL11.glTexCoordPointer(2, VERTEX_SIZE, texCoordBuffer);
    GL11.glColorPointer(4, true, VERTEX_SIZE, colorBuffer);
  }

  static public Texture createTexture(Image image)
  {
    // Only images with equal width and height are accepted. Otherwise the method returns null and
    // generates no GL handle.
    if (image.width != image.height)
    {
      Log.debug("Cannot create a non-rectangular texture. Image is " + image.width + "x" + image.height + ".");
      return null;
    }

    GL11.glGenTextures(textureHandleBuffer);
    textureSources.put(textureHandleBuffer.get(0), image);
    textureMemoryUsed += image.width * image.height * 4;

    if (!loadTexture(textureHandleBuffer.get(0)))
    {
      // destroyTexture needs the map entry and the count added with it to adjust the memory count,
      // which is why the image is registered and counted before loading.
      destroyTexture(textureHandleBuffer.get(0));
      return null;
    }

    return new Texture(textureHandleBuffer.get(0), image);
  }

  static public void destroyTexture(int id)
  {
    IntBuffer textures = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
    textures.put(0, id);
    GL11.glDeleteTextures(textures);

    Image source = textureSources.get(id);

    textureMemoryUsed -= source.width * source.height * 4;

    textureSources.remove(id);
  }

  static public boolean loadTexture(int textureId)
  {
    Image source = textureSources.get(textureId);
    int width = source.width;
    int height = source.height;

    // Texture dimensions must be powers of two
    if ((width & -width) != width || (height & -height) != height)
    {
      // width & -width keeps only the lowest set bit, which equals the value only when a single
      // bit is set: 64 passes, while 96 gives 32 and fails. No GL call has been made yet at this
      // point.
      return false;
    }

    GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
    // Clamping stops linear filtering from sampling the opposite edge of the texture at quad
    // borders.
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
    // Uploads source.data as 8-bit RGBA at mip level 0 only, matching the 4 bytes per pixel
    // counted in createTexture.
    GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, source.data);
    return true;
  }

  static public Image getScreenshot()
  {
    Image image = new Image(physicalWidth, physicalHeight);
    // Reads the full physical framebuffer, margin included; GL returns the rows starting from the
    // bottom of the screen.
    GL11.glReadPixels(0, 0, physicalWidth, physicalHeight, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, image.data);
    return image;
  }

  static public void reload()
  {
    for (Map.Entry<Integer, Image> pair : textureSources.entrySet())
    {
      // The boolean result is ignored, so images that fail the power-of-two check are simply not
      // uploaded again.
      Renderer.loadTexture(pair.getKey());
    }
  }

  /**
   * Function: flush( )
   * Sends the current frame to the output device.
   */
  static public void flush()
  {
    GL11.glFlush();
  }

  /**
   * Function: clearScreen( )
   * Clears the current scene with the default background color.
   */
  static private void clearScreen()
  {
    GL11.glClearColor(0, 0, 0, 0);
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
  }

  static public void drawSprite(Sprite sprite)
  {
    // Once the queue is full, further sprites in the frame are dropped. The error is logged only
    // once, because nothing in this class clears the flag.
    if (numSpriteInstancesToDraw == MAX_SPRITES)
    {
      if (!maxSpritesLimitReached)
      {
        Log.error("Sprite limit reached (MAX_SPRITES=" + MAX_SPRITES + ")");
        maxSpritesLimitReached = true;
      }
      return;
    }

    // Stores the reference, so the sprite's state at render time is what gets drawn.
    spriteInstancesToDraw[numSpriteInstancesToDraw++] = sprite;
  }

  /**
   * Function: renderSpriteInstance( )
   * Helper function. Writes the sprite's quad into the vertex array at slot n.
   * Returns false if the sprite is off screen and was skipped.
   */
  static private boolean renderSpriteInstance(int n, Sprite sprite)
  {
    // Worked example: position (100,50), relative frame position (-8,-8), combined scale 2 and a
    // 16x16 frame give x 84, y 34 and w and h 32.
    SpriteDefinition spriteDefinition = sprite.getSprite();

    SpriteFrame frame = spriteDefinition.getFrame(sprite.getCurrentFrame());

    float scaleX = spriteDefinition.getScaleHorizontal() * sprite.getScaleHorizontal();
    float scaleY = spriteDefinition.getScaleVertical() * sprite.getScaleVertical();

    float x = sprite.getPosition().x + frame.relativePosition.x * scaleX;
    float y = sprite.getPosition().y + frame.relativePosition.y * scaleY;

    float w = frame.width * scaleX;
    float h = frame.height * scaleY;

    // Positions are in virtual units (the orthographic projection), so culling compares against
    // the virtual size.
    if (x > virtualWidth || y > virtualHeight || x + w < 0 || y + h < 0)
    {
      // The sprite used a queue slot but gets no vertex slot, because render advances n only on
      // true.
      spritesSkipped++;
      return false;
    }

    // currentColor comes from update, so update must run before the first render. The sprite's own
    // color then tints it channel by channel.
    Color color = new Color(currentColor);

    color.red *= sprite.color.red;
    color.green *= sprite.color.green;
    color.blue *= sprite.color.blue;
    color.alpha *= sprite.color.alpha;
    int colorInt = color.toInt();

    // Byte offset of slot n; the float and int views are positioned at offset/4. For n 2, the
    // position floats start at index 40 and the color int sits at index 44.
    int index = n * SPRITE_SIZE;

    // Vertices are written lower-right, lower-left, upper-left, upper-right, each with its
    // matching texture corner.
    buffer.floats.position(index >> 2);
    buffer.floats.put(x + w);
    buffer.floats.put(y + h);
    buffer.floats.put(frame.textureLowerRight.x);
    buffer.floats.put(frame.textureLowerRight.y);
    buffer.ints.position((index + COLOR_OFFSET) >> 2);
    buffer.ints.put(colorInt);

    index += VERTEX_SIZE;

    buffer.floats.position(index >> 2);
    buffer.floats.put(x);
    buffer.floats.put(y + h);
    buffer.floats.put(frame.textureUpperLeft.x);
    buffer.floats.put(frame.textureLowerRight.y);
    buffer.ints.position((index + COLOR_OFFSET) >> 2);
    buffer.ints.put(colorInt);

    index += VERTEX_SIZE;

    buffer.floats.position(index >> 2);
    buffer.floats.put(x);
    buffer.floats.put(y);
    buffer.floats.put(frame.textureUpperLeft.x);
    buffer.floats.put(frame.textureUpperLeft.y);
    buffer.ints.position((index + COLOR_OFFSET) >> 2);
    buffer.ints.put(colorInt);

    index += VERTEX_SIZE;

    buffer.floats.position(index >> 2);
    buffer.floats.put(x + w + 0.001f);
    buffer.floats.put(y);
    buffer.floats.put(frame.textureLowerRight.x);
    buffer.floats.put(frame.textureUpperLeft.y);
    buffer.ints.position((index + COLOR_OFFSET) >> 2);
    buffer.ints.put(colorInt);

    return true;
  }

  /**
   * Function: sortSpriteInstances( )
   * Sorts the queued sprites by layer, then y-coordinate, shader and texture.
   * The resulting order is available through sort.getIndices( ).
   */
  static private void sortSpriteInstances()
  {
    int n = numSpriteInstancesToDraw;

    for (int i = 0; i < n; i++)
    {
      Sprite sprite = spriteInstancesToDraw[i];

      // Multiplying by 10 before truncation keeps one decimal of y, so 12.34 and 12.36 both become
      // 123 and tie.
      sort_y[i] = (int) (sprite.getPosition().y * 10);
      sort_layer[i] = sprite.getLayer();
      sort_texture[i] = sprite.getSprite().shader.texture.id;
      sort_style[i] = sprite.getSprite().shader.id;
    }

    // Passes run from the least to the most significant key. Layer, sorted last, therefore decides
    // first, then y, shader and texture, as long as each pass keeps the earlier order for equal
    // keys.
    sort.resetIndices().sort(sort_texture, n).sort(sort_style, n).sort(sort_y, n).sort(sort_layer, n);
  }

  static private void flushBuffer(int n)
  {
    if (n > 0)
    {
      buffer.floats.flip();

      if (capabilities.GL_EXT_compiled_vertex_array)
        EXTCompiledVertexArray.glLockArraysEXT(0, n << 2);

      // n quads are n*4 vertices; 3 queued quads draw 12 vertices from index 0.
      GL11.glDrawArrays(GL11.GL_QUADS, 0, n << 2);

      if (capabilities.GL_EXT_compiled_vertex_array)
        EXTCompiledVertexArray.glUnlockArraysEXT();

      spritesRendered += n;

      // clear resets the float view's position and limit so the next batch writes from slot 0.
      buffer.floats.clear();
    }
  }

  static public void update()
  {
    colorFader.update();
    // Captured once per update, so every sprite in a frame is tinted with the same fader color.
    currentColor = colorFader.getCurrentColor();
  }

  /**
   * Function: render( )
   * Renders the current scene.
   */
  static public void render()
  {
    clearScreen();
    sortSpriteInstances();

    int[] indices = Renderer.sort.getIndices();
    Shader previousShader = null;
    int n = 0;
    int numTextureSwaps = 0;

    // Walks the queue in sorted order; n counts the quads written for the current shader and is
    // reset after each flush.
    for (int i = 0; i < numSpriteInstancesToDraw; i++)
    {
      int index = indices[i];
      Shader currentShader = spriteInstancesToDraw[index].getSprite().shader;

      // This quad is associated with a different shader/texture, so flush everything
      // we have so far.
      if (!currentShader.equals(previousShader))
      {
        if (previousShader != null)
        {
          flushBuffer(n);
          n = 0;
        }

        // Counts every shader change, the first one included, so a frame with one shader reports
        // one swap.
        numTextureSwaps++;
        currentShader.apply();
        previousShader = currentShader;
      }

      if (renderSpriteInstance(n, spriteInstancesToDraw[index]))
        n += 1;
    }

    // Draws the quads of the last shader run; with an empty queue n is 0 and nothing is drawn.
    flushBuffer(n);

    maxTextureSwaps = Math.max(maxTextureSwaps, numTextureSwaps);
    maxSpritesInFrame = Math.max(maxSpritesInFrame, numSpriteInstancesToDraw);
    // Empties the queue, so sprites must be queued again with drawSprite every frame.
    numSpriteInstancesToDraw = 0;
  }
}
