package unnamed;

/**
 * A 3D affine transform for row vectors: a point p maps to p * matrix + (translateX, translateY,
 * translateZ), where matrix is the 3x3 rotation/scale part stored row by row.
 */
public class Transform {
	static final Transform IDENTITY = new Transform();

	final float[] matrix = {1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
	float translateX;
	float translateY;
	float translateZ;

	Transform() {
	}

	Transform(Transform other) {
		set(other, 0);
	}

	/**
	 * Reads the three matrix rows and then the translation, each as three floats. In the 4x4
	 * layout (fourColumns true) every row also holds a fourth float, which is skipped.
	 */
	Transform(InputBuffer in, boolean fourColumns) {
		float[] values = new float[12];
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 3; column++) {
				values[row * 3 + column] = InputBuffer.readFloat(in, 0);
			}
			if (fourColumns) {
				InputBuffer.readFloat(in, 0);
			}
		}
		System.arraycopy(values, 0, matrix, 0, 9);
		translateX = values[9];
		translateY = values[10];
		translateZ = values[11];
	}

	void set(Transform other, int guard) {
		System.arraycopy(other.matrix, 0, matrix, 0, 9);
		translateX = other.translateX;
		translateY = other.translateY;
		translateZ = other.translateZ;
	}

	/**
	 * Sets a to a * b: a point goes through a first, then through b.
	 */
	static void multiply(Transform a, Transform b, byte guard) {
		float[] product = new float[9];
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				product[row * 3 + column] = a.matrix[row * 3] * b.matrix[column] + a.matrix[row * 3 + 1] * b.matrix[3 + column] + a.matrix[row * 3 + 2] * b.matrix[6 + column];
			}
		}
		float x = a.translateX * b.matrix[0] + a.translateY * b.matrix[3] + a.translateZ * b.matrix[6] + b.translateX;
		float y = a.translateX * b.matrix[1] + a.translateY * b.matrix[4] + a.translateZ * b.matrix[7] + b.translateY;
		float z = a.translateX * b.matrix[2] + a.translateY * b.matrix[5] + a.translateZ * b.matrix[8] + b.translateZ;
		System.arraycopy(product, 0, a.matrix, 0, 9);
		a.translateX = x;
		a.translateY = y;
		a.translateZ = z;
	}

	void invert(int guard) {
		float[] m = matrix;
		float cofactor0 = m[4] * m[8] - m[5] * m[7];
		float cofactor1 = m[5] * m[6] - m[3] * m[8];
		float cofactor2 = m[3] * m[7] - m[4] * m[6];
		float inverseDeterminant = 1.0F / (m[0] * cofactor0 + m[1] * cofactor1 + m[2] * cofactor2);
		float[] inverse = {
			cofactor0 * inverseDeterminant, (m[2] * m[7] - m[1] * m[8]) * inverseDeterminant, (m[1] * m[5] - m[2] * m[4]) * inverseDeterminant,
			cofactor1 * inverseDeterminant, (m[0] * m[8] - m[2] * m[6]) * inverseDeterminant, (m[2] * m[3] - m[0] * m[5]) * inverseDeterminant,
			cofactor2 * inverseDeterminant, (m[1] * m[6] - m[0] * m[7]) * inverseDeterminant, (m[0] * m[4] - m[1] * m[3]) * inverseDeterminant};
		float x = -(translateX * inverse[0] + translateY * inverse[3] + translateZ * inverse[6]);
		float y = -(translateX * inverse[1] + translateY * inverse[4] + translateZ * inverse[7]);
		float z = -(translateX * inverse[2] + translateY * inverse[5] + translateZ * inverse[8]);
		System.arraycopy(inverse, 0, matrix, 0, 9);
		translateX = x;
		translateY = y;
		translateZ = z;
	}

	/**
	 * The length of each matrix row: the scale along x, y and z.
	 */
	float[] getScale(int guard) {
		float[] scale = new float[3];
		for (int row = 0; row < 3; row++) {
			scale[row] = (float) Math.sqrt(matrix[row * 3] * matrix[row * 3] + matrix[row * 3 + 1] * matrix[row * 3 + 1] + matrix[row * 3 + 2] * matrix[row * 3 + 2]);
		}
		return scale;
	}

	/**
	 * The rotation with the scale taken out, as the angles (fx, fy, fz) in radians that
	 * Quaternion.rotate takes: Y(fx) first, then X(fy), then Z(fz).
	 */
	float[] decompose(int guard) {
		float[] scale = getScale(0);
		float sinX = Math.max(-1.0F, Math.min(1.0F, matrix[5] / scale[1]));
		float fx = (float) Math.atan2(-matrix[2] / scale[0], matrix[8] / scale[2]);
		float fy = (float) Math.asin(sinX);
		float fz = (float) Math.atan2(-matrix[3] / scale[1], matrix[4] / scale[1]);
		return new float[] {fx, fy, fz};
	}

	void release(byte guard) {
		TransformPool.release(this);
	}
}
