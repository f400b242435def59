/**
 * Holds the view values render reads; the constructor creates Position, Rotation and Transform.
 */
public class camera
{
    vector Position;
    vector Rotation;
    double FOV;
    double Roll;    
    matrix Transform;    
    public camera()
    {
        Position=new vector();
        Rotation=new vector();
        Transform=new matrix();
    }
}
