/**
 * A vector of three doubles, set directly or as the product of another vector and a matrix.
 */
public class vector {
    double v1, v2, v3;

    public vector() {
    }

    public vector(double v1, double v2, double v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    /**
     * Treats lvector as a row vector, so component j sums its entries times column j.
     */
    void VxM(vector lvector, matrix lmatrix) { //transform a vector into another by whichever matrix
        v1 = lmatrix.m11 * lvector.v1 + lmatrix.m21 * lvector.v2 + lmatrix.m31 * lvector.v3;
        v2 = lmatrix.m12 * lvector.v1 + lmatrix.m22 * lvector.v2 + lmatrix.m32 * lvector.v3;
        v3 = lmatrix.m13 * lvector.v1 + lmatrix.m23 * lvector.v2 + lmatrix.m33 * lvector.v3;
    }
} //vector
