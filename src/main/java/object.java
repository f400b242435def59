/**
 * Stores position, rotation, transform and faces; subclasses render a face into a byte pixel
 * array.
 */
public abstract class object {
    vector Position = new vector();
    vector Rotation = new vector();
    int NFaces;
    face3d[] fl;
    matrix Transform = new matrix();
    int nface = 0, type;
    int Color = 0;

    public abstract void drawFace(face3d lface3d, byte[] dstpixels);
}
