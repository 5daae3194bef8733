/*
 * Callback that receives the filter look a user picks, as a FilterType.
 */
package filters;

public interface FilterListener {
    void onFilterSelected(FilterType type);
}
