/*
 * Keeps the walk graph as a map from node id to a positioned node plus a list of undirected links,
 * and answers two queries on it. findPath runs a shortest-path search over straight-line link
 * lengths and rebuilds the route from a map of predecessors. findNearestEdge projects a point onto
 * each link segment and keeps the closest. Links store ids, not nodes, so both queries look
 * positions up through getNode, and findNearestEdge needs both ends of each link to have been
 * added as nodes.
 */
package route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vector.Vector2;

/**
 * The walk graph: nodes at world (x, z) positions and the links between them. Whoever builds the
 * landscape adds its nodes and links.
 */
public class RouteGraph {
    private final Map<Integer, Node> nodes = new HashMap<>();
    private final List<Edge> edges = new ArrayList<>();

    public Node addNode(int id, float x, float z) {
        Node node = new Node(new Vector2(x, z));
        // Adding an id again replaces its node; links stored by id then lead to the new position.
        nodes.put(id, node);
        return node;
    }

    public void addLink(int nodeA, int nodeB) {
        // Links are undirected and unchecked: a repeated link is stored twice, and its ids need
        // not be nodes yet.
        edges.add(new Edge(nodeA, nodeB));
    }

    public Node getNode(int id) {
        return nodes.get(id);
    }

    private float distance(int a, int b) {
        return getNode(a).getPosition().minus(getNode(b).getPosition()).length();
    }

    /**
     * Node ids of the shortest path by distance from one node to another, both included; empty
     * when no path joins them.
     */
    public List<Integer> findPath(int from, int to) {
        Map<Integer, Float> dist = new HashMap<>();
        Map<Integer, Integer> previous = new HashMap<>();
        // Every node starts open; a node leaves the open list once it has been picked as nearest.
        List<Integer> open = new ArrayList<>(nodes.keySet());
        dist.put(from, 0f);
        while (!open.isEmpty()) {
            Integer current = null;
            // Linear scan for the open node with the smallest known distance; nodes not yet
            // reached have no entry and are skipped.
            for (Integer id : open) {
                if (dist.containsKey(id) && (current == null || dist.get(id) < dist.get(current))) {
                    current = id;
                }
            }
            // Stops when no open node is reachable, or when the target is the nearest open node,
            // since its distance can no longer shrink.
            if (current == null || current == to) {
                break;
            }
            open.remove(current);
            for (Edge edge : edges) {
                int other = edge.nodeA == current ? edge.nodeB : edge.nodeB == current ? edge.nodeA : -1;
                if (other == -1 || !open.contains(other)) {
                    continue;
                }
                // With the example scene's nodes, 2 to 34 directly is about 4610, while 2 to 35 to
                // 34 is about 6083 + 2500 = 8583, so findPath(2, 34) gives [2, 34].
                float d = dist.get(current) + distance(current, other);
                if (!dist.containsKey(other) || d < dist.get(other)) {
                    dist.put(other, d);
                    previous.put(other, current);
                }
            }
        }
        List<Integer> path = new ArrayList<>();
        // The target was never reached, so the result is an empty list.
        if (!dist.containsKey(to)) {
            return path;
        }
        // Walks predecessors back from the target until the start, which has no predecessor; from
        // equal to to gives a one-element path.
        for (Integer id = to; id != null; id = previous.get(id)) {
            path.add(id);
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * The link closest to the position, or null when the graph has none.
     */
    public Edge findNearestEdge(Vector2 position) {
        Edge nearest = null;
        float best = Float.MAX_VALUE;
        for (Edge edge : edges) {
            Vector2 a = getNode(edge.nodeA).getPosition();
            Vector2 ab = getNode(edge.nodeB).getPosition().minus(a);
            // t is the projection of the point onto segment a..b, clamped to 0..1, so the closest
            // point lies on the link; a zero-length link uses a itself.
            float t = ab.lengthSquared() == 0f ? 0f : Math.max(0f, Math.min(1f, position.minus(a).dot(ab) / ab.lengthSquared()));
            float d = position.minus(a.plus(ab.times(t))).length();
            // Strict less-than keeps the first of equally near links.
            if (d < best) {
                best = d;
                nearest = edge;
            }
        }
        return nearest;
    }

    public static class Node {
        private final Vector2 position;

        /**
         * Node and Edge constructors are package-private, so code outside the route package gets
         * them through addNode and addLink.
         */
        Node(Vector2 position) {
            this.position = position;
        }

        public Vector2 getPosition() {
            return position;
        }
    }

    public static class Edge {
        private final int nodeA;
        private final int nodeB;

        Edge(int nodeA, int nodeB) {
            this.nodeA = nodeA;
            this.nodeB = nodeB;
        }

        public int getNodeA() {
            return nodeA;
        }

        public int getNodeB() {
            return nodeB;
        }
    }
}
