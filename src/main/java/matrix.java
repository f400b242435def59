/**
 * Holds a 3x3 matrix that CalcTransform fills from three angles in degrees; VxM multiplies a row
 * vector by a given matrix into the vp field.
 */
public class matrix {

    double m11, m12, m13;
    double m21, m22, m23;
    double m31, m32, m33;
    vector vp = new vector();

    /**
     * Component j of the result is v1*m1j + v2*m2j + v3*m3j, and each call overwrites vp.
     */
    void VxM(vector lvector, matrix lmatrix) {
        vp.v1 = lmatrix.m11 * lvector.v1 + lmatrix.m21 * lvector.v2 + lmatrix.m31 * lvector.v3;
        vp.v2 = lmatrix.m12 * lvector.v1 + lmatrix.m22 * lvector.v2 + lmatrix.m32 * lvector.v3;
        vp.v3 = lmatrix.m13 * lvector.v1 + lmatrix.m23 * lvector.v2 + lmatrix.m33 * lvector.v3;
    } //VxM

    /**
     * Entries form Rz(v3)·Ry(v2)·Rx(v1); for example, (0,90,0) gives m13 = 1 and m31 = -1.
     */
    void CalcTransform(vector lvector) {
        double p1 = lvector.v1 * 0.01745329252;  //degrees to radians
        double p2 = lvector.v2 * 0.01745329252;
        double p3 = lvector.v3 * 0.01745329252;
        double s1 = Math.sin(p1);
        double s2 = Math.sin(p2);
        double s3 = Math.sin(p3);
        double c1 = Math.cos(p1);
        double c2 = Math.cos(p2);
        double c3 = Math.cos(p3);
        m11 = c2 * c3;
        m12 = s1 * s2 * c3 - c1 * s3;
        m13 = c1 * s2 * c3 + s1 * s3;
        m21 = c2 * s3;
        m22 = s1 * s2 * s3 + c1 * c3;
        m23 = c1 * s2 * s3 - s1 * c3;
        m31 = -s2;
        m32 = s1 * c2;
        m33 = c1 * c2;
    }  //CalcTransform

} //class matrix
