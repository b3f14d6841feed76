/*
 * Uploads an Android Bitmap into an existing GLES 2.0 texture object. It sets linear mipmapped
 * filtering and edge clamping, then builds the mipmap chain from the uploaded level.
 */
package com.zenlanor.cma.cengine.base.opengl.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.zenlanor.cma.cengine.base.stage2.StageLog;

/**
 * OpenGL 纹理工具类
 */
public final class TextureUtils {
	
	/**
	 * 从已有Bitmap加载Texture
	 */
	public static boolean loadTexture(int textureId, Bitmap bitmap) {
		// A null or recycled bitmap is refused with false before any GL call. Otherwise the
		// texture stays bound to TEXTURE_2D after return.
		if (bitmap != null && !bitmap.isRecycled()) {

			GLES20.glEnable(GLES20.GL_TEXTURE_2D);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
					GLES20.GL_LINEAR_MIPMAP_LINEAR);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
					GLES20.GL_LINEAR);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
					GLES20.GL_CLAMP_TO_EDGE);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
					GLES20.GL_CLAMP_TO_EDGE);

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// Builds the mipmap levels from the level 0 just uploaded. The minifying filter set
			// above samples mipmaps, so this call must follow texImage2D.
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

		}else {
			StageLog.trace();
			return false;
		}
		
		return true;

	}
	
}
