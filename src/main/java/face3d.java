/**
 * Pairs the count NVertex with the array vl; render reads its first NVertex entries.
 */
public class face3d 
{
    int NVertex;
    vertex[] vl;
}
