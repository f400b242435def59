/**
 * Holds three preallocated vectors plus a map vector that stays null until assigned.
 */
public class vertex {
    vector o = new vector();
    vector p = new vector();
    vector t = new vector();
    vector map;
} //vertex
