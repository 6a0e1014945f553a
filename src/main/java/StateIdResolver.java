/**
 * Maps a numeric id to its State; State.resolveId passes it to each transition.
 */
interface StateIdResolver {
    State resolveId (int id);
}
