package fendatro.fiveaces.com;

/**
 * Service module: the project keeps no start-up work in it; only its type is named.
 */
public class starter {
}
