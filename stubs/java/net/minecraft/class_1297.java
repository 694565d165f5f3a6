// Stand-in for Minecraft's Entity: a named thing in a world, with a position, a facing, sneaking and riding.
package net.minecraft;

public class class_1297 {
    final String name;
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public boolean sneaking;
    public class_1297 vehicle;

    public class_1297(String name, class_1937 world) {
        this.name = name;
        this.world = world;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * The unit vector the entity looks along: yaw 0 faces +z, yaw 90 faces -x, pitch 90 looks down.
     */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current angles are used; Minecraft blends the previous
        // tick's yaw and pitch into them by tickDelta.
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public void method_5848() {
        // Only clears the field; Minecraft's stopRiding also takes the entity off its vehicle's
        // passengers.
        vehicle = null;
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
