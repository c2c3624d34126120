// Stand-in for NeoForge's EnergyStorage: a buffer with a capacity and transfer limits.
package net.neoforged.neoforge.energy;

public class EnergyStorage implements IEnergyStorage {
    protected int energy, capacity, maxReceive, maxExtract;

    public EnergyStorage(int capacity, int maxReceive, int maxExtract, int energy) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.energy = Math.max(0, Math.min(capacity, energy));
    }

    @Override public int receiveEnergy(int toReceive, boolean simulate) {
        int received = Math.max(0, Math.min(capacity - energy, Math.min(maxReceive, toReceive)));
        if (!simulate) energy += received;
        return received;
    }

    @Override public int extractEnergy(int toExtract, boolean simulate) {
        int extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, toExtract)));
        if (!simulate) energy -= extracted;
        return extracted;
    }

    @Override public int getEnergyStored() { return energy; }
    @Override public int getMaxEnergyStored() { return capacity; }
}
