/*
 * Compiles a vertex shader and a fragment shader from source strings and links them into a GLES
 * 2.0 program. createProgram calls compileShader once for each stage and links only when both
 * compile. Every failure path returns 0, the value GLES uses for "no object", so callers must test
 * the result against 0. The calls need a current GL context on the calling thread.
 */
package com.zenlanor.cma.cengine.base.opengl.shader;

import android.opengl.GLES20;

import com.zenlanor.cma.cengine.base.stage2.StageLog;

/**
 * OpenGL Shader辅助工具类
 */
public final class ShaderUtils {

	/**
	 * Returns the new shader handle, or 0 when glCreateShader gave 0 or compilation failed. A
	 * failed shader is deleted before 0 is returned.
	 */
	private static int compileShader(int type, String shaderCode) {
		final int shader = GLES20.glCreateShader(type);
		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);

			// Check errors
			final int[] compileStatus = new int[1];

			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS,
					compileStatus, 0);

			if (compileStatus[0] == 0) {
				String errorMsg = "Could not compile shader " + type + ":"
						+ GLES20.glGetShaderInfoLog(shader);
				StageLog.trace();

				GLES20.glDeleteShader(shader);
				return 0;
			}
		}

		return shader;
	}

	public static int createProgram(String vraw, String fraw) {
		final int vs = compileShader(GLES20.GL_VERTEX_SHADER, vraw);
		if (vs == 0) {
			return 0;
		}

		final int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fraw);
		if (fs == 0) {
			return 0;
		}

		int program = GLES20.glCreateProgram();
		// When glCreateProgram returns 0, linking is skipped and that 0 falls through to the
		// return.
		if (program != 0) {

			GLES20.glAttachShader(program, vs);
			GLES20.glAttachShader(program, fs);
			GLES20.glLinkProgram(program);

			// Check errors
			final int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);

			// Link status is compared with GL_TRUE. On failure the program object is deleted and 0
			// is returned instead of a half-built handle.
			if (linkStatus[0] != GLES20.GL_TRUE) {
				String errorMsg = "Could not link program: "
						+ GLES20.glGetProgramInfoLog(program);

				StageLog.trace();

				GLES20.glDeleteProgram(program);
				return 0;
			}
		}

		return program;
	}
}
